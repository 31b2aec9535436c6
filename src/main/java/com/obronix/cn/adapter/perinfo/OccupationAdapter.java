/*
 * Lists occupation names and, as soon as one is tapped, posts that row's index to the
 * personal-info endpoint for the given user. getView binds each row's text and click listener, and
 * modifyOccupation builds the POST. The asynchronous callback parses the JSON reply and shows the
 * server's msg as a toast. A network failure shows a fixed offline message instead.
 */
package com.obronix.cn.adapter.perinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

import java.util.List;

public class OccupationAdapter extends BaseAdapter {

    /**
     * Occupation names in display order; a name's index in this list, not its text, is the value
     * sent to the server.
     */
    private List<String> data;
    private Context mContext;
    /**
     * Supplies the uid for every update request.
     */
    private User userinfo;
    private String occ;

    public OccupationAdapter(Context context, List<String> data, User userinfo) {
        mContext = context;
        this.data = data;
        this.userinfo = userinfo;
    }

    @Override
    public int getCount() {
        // The row count follows the caller's list, which is held by reference, so changes to it
        // show after the adapter is notified.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is offered; otherwise it reuses the holder kept in
        // the view's tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.occupation_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTextView.setText(data.get(position));
        occ = data.get(position);
        // The listener is replaced on each bind so a recycled row does not keep an earlier
        // position; tapping the third row posts occupation "2".
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyOccupation(String.valueOf(position));
            }
        });
        return convertView;

    }

    static class ViewHolder {
        TextView nameTextView;
    }

    /**
     * 修改职业
     */
    private void modifyOccupation(String position) {
        // timestamp and sign come from Constant's static values as they are, uid comes from the
        // user passed in, and occupation is the row index as a string.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        params.addBodyParameter("sign", Constant.sign);
        params.addBodyParameter("uid", String.valueOf(userinfo.getUid()));
        params.addBodyParameter("occupation", position);
        APPRestClient client = new APPRestClient();
        // The send is asynchronous: the method returns at once, and the result arrives only
        // through the callbacks below.
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.PERSONAL_SET, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A reply body that is not a JSON object makes this parse throw inside the
                        // callback.
                        JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                        // With no code field, nothing is shown. With code 1 or any other code, msg
                        // is shown as a toast if present.
                        if (jsonObject.has("code")) {
                            JsonElement errorCodeJsonElement = jsonObject.get("code");
                            if (errorCodeJsonElement.getAsString().equals("1")) {
                                if (jsonObject.has("msg")) {
                                    JsonElement errMsgJsonElement = jsonObject.get("msg");
                                        ToastTools.showShort(mContext, errMsgJsonElement.getAsString());
                                }
                            } else {
                                if (jsonObject.has("msg")) {
                                    JsonElement errMsgJsonElement = jsonObject.get("msg");
                                    ToastTools.showShort(mContext, errMsgJsonElement.getAsString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Any transport failure shows the fixed 网络不可用 toast; the server's msg is
                        // never read on this path.
                        ToastTools.showShort(mContext, "网络不可用");
                    }
                });
    }
}
