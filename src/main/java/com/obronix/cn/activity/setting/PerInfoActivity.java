/*
 * Shows the signed-in user's profile and lets each field be edited: avatar, nickname, sex,
 * occupation, address and signature. initData reads a User from the launching Intent, fills the
 * views, and builds a three-level province/city/area picker from an assets JSON file. Nickname,
 * signature and occupation open other screens with the User passed along. Sex and address are
 * posted straight to ServiceUrlManager.PERSONAL_SET. The avatar goes through several steps: camera
 * or album returns under CROP, the system cropper returns under CROP_PICTURE, then uploadFile runs
 * and modifyAvatar saves the returned URL. The camera's temporary file name is shared between the
 * click handler and onActivityResult through the "temp" SharedPreferences key "tempName".
 */
package com.obronix.cn.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.BABaseActivity;
import com.obronix.cn.activity.login.ModifyActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.city.JsonBean;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.FileUtil;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.StringTools;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.utils.dialog.AlertDialogAvatar;
import com.obronix.cn.utils.dialog.AlertDialogSex;
import com.obronix.cn.view.ImageTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fills the base activity's hooks. initData uses the views that initGui looks up, so initGui must
 * run before initData.
 */
public class PerInfoActivity extends BABaseActivity implements View.OnClickListener {
    /**
     * Used for both the camera and the album result. onActivityResult tells them apart only by
     * whether the result Intent carries a data Uri.
     */
    private static final int CROP = 2; // 拍照或相册选取照片的请求码
    /**
     * Request code that onClick's photo path passes to cropImage. Its result carries the cropped
     * bitmap, either as a file Uri or in the "data" extra.
     */
    private static final int CROP_PICTURE = 3; // 表示终端照片的裁剪
    private static final String TAG = "PerInfoActivity";
    /**
     * In the code shown it is only ever set to CROP, just before the camera or album Intent is
     * started. It is static, so every instance of this activity shares it.
     */
    private static int REQUEST_CODE;
    private LinearLayout per_info_icon;
    private CircleImageView user_icon;
    private TextView nick_name;
    private LinearLayout per_info_name;
    private LinearLayout per_info_sex;
    private LinearLayout per_info_Occupation;
    private LinearLayout per_info_address;
    private LinearLayout per_info_signature;
    private TextView sex,tv_Occupation;
    private String occ;
    /**
     * Comes from the "userinfo" extra. Its uid is sent with every request, so it must be present
     * before any click handler or upload runs.
     */
    private User userinfo;
    private ImageView title_left;
    private TextView title_text;
    /**
     * Set from the upload response's "err_msg" field with quotes stripped, then passed to
     * modifyAvatar.
     */
    private String uploadFinishUrl = "";
    private TextView tv_signature,tv_address;
    /**
     * Built once in initData from the assets data and shown each time the address row is clicked.
     */
    OptionsPickerView pvOptions;
    /**
     * These three lists run in parallel and are indexed [province][city][area].
     * options2Items.get(p) holds the city names of options1Items.get(p), and
     * options3Items.get(p).get(c) holds that city's areas.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Built in the picker listener and read by modifyAddress, so it must be assigned before
     * modifyAddress is called.
     */
    String address;
    /**
     * Collects every avatar URL returned by a successful upload. Entries are appended and never
     * removed here.
     */
    private ArrayList<String> imageStrings = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_per_info;
    }

    @Override
    protected void initGui() {
        // All row containers and value labels are looked up here. initData and initAction
        // dereference them without null checks.
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        per_info_icon = (LinearLayout) findViewById(R.id.per_info_icon);
        user_icon = (CircleImageView) findViewById(R.id.user_icon);
        nick_name = (TextView) findViewById(R.id.nick_name);
        per_info_name = (LinearLayout) findViewById(R.id.per_info_name);
        per_info_sex = (LinearLayout) findViewById(R.id.per_info_sex);
        sex = (TextView) findViewById(R.id.sex);
        per_info_Occupation = (LinearLayout) findViewById(R.id.per_info_Occupation);
        tv_Occupation = (TextView) findViewById(R.id.tv_Occupation);
        per_info_address = (LinearLayout) findViewById(R.id.per_info_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        per_info_signature = (LinearLayout) findViewById(R.id.per_info_signature);
        tv_signature = (TextView) findViewById(R.id.tv_signature);

    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("个人信息");
        // The occupation string passed in by the caller. The occupation label itself is filled
        // from userinfo below.
        occ = getIntent().getStringExtra("occ");
        // The caller must supply a User under "userinfo". Without one, the next line throws a
        // NullPointerException.
        userinfo = (User) getIntent().getSerializableExtra("userinfo");
        // With a null avatar the layout's default image stays. Otherwise Glide shows my_avatar
        // while loading and again if the load fails.
        if (userinfo.getAvatar()!= null) {
            Glide.with(this)
                    .load(userinfo.getAvatar())
                    .placeholder(R.drawable.my_avatar)
                    .error(R.drawable.my_avatar)
                    .dontAnimate()
                    .into(user_icon);
        }
        nick_name.setText(userinfo.getNickname());
        // Sex codes 0, 1 and 2 map to "secret", "male" and "female", the same codes modifySex
        // sends. Any other value leaves the label as the layout defines it.
        if (userinfo.getSex() == 0) {
            sex.setText("保密");
        } else if (userinfo.getSex() == 1) {
            sex.setText("男");
        } else if (userinfo.getSex() == 2) {
            sex.setText("女");
        }
        tv_Occupation.setText(userinfo.getOccupation());
        tv_address.setText(userinfo.getAddress());
        tv_signature.setText(userinfo.getMessage());


        /**
         * 省市区三级联动
         */
        //选项选择器
        pvOptions = new OptionsPickerView(this);
        // If the asset text is not a JSON array, parseData returns an empty list. The loop below
        // then adds nothing and the picker has no rows.
        String province_data_json = StringTools.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(province_data_json);//用Gson 转成实体
        options1Items = jsonBean;
        // Example: a province whose two cities have areas [a, b] and none adds [city1, city2] to
        // options2Items and [[a, b], [""]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<String>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<ArrayList<String>>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();//城市名字
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<String>();//该城市的所有地区列表
                //该城市对应地区所有数据
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets a single empty string. The third
                    // column then always has an entry for options3Items.get(p).get(c).get(0) to
                    // return.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // The three lists passed here must stay index-aligned, because the select listener indexes
        // all of them with the same positions.
        pvOptions.setPicker(options1Items, options2Items, options3Items,true);
        // 三级都不循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
               String city = options1Items.get(options1).getPickerViewText();
                // For these six names the province name already names the city, so the city level
                // is skipped. The address becomes "province area" instead of "province city area".
                // The two forms are joined with single spaces.
                if ("北京市".equals(city) || "上海市".equals(city) ||
                        "天津市".equals(city) || "重庆市".equals(city)
                        || "澳门".equals(city) || "香港".equals(city)) {
                    address = options1Items.get(options1).getPickerViewText()+" "+options3Items.get(options1).get(option2).get(options3);
                } else {
                    address = options1Items.get(options1).getPickerViewText()+" "+
                            options2Items.get(options1).get(option2)
                            +" "+
                            options3Items.get(options1).get(option2).get(options3);
                }
                // The label changes before the server answers and is not reverted if the request
                // fails.
                tv_address.setText(address);
                // modifyAddress reads the address field just assigned above rather than taking a
                // parameter.
                modifyAddress();
            }
        });
    }


    /**
     * Each element of the JSON array is turned into a JsonBean by Gson. Any exception stops the
     * loop, and the beans parsed so far are returned. For example, a bad third element yields a
     * list of two.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<JsonBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The toString
                // call then throws, and the catch below ends parsing.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void initAction() {
        // Every row and the back arrow share the single onClick below, which dispatches by view
        // id.
        title_left.setOnClickListener(this);
        per_info_icon.setOnClickListener(this);
        per_info_signature.setOnClickListener(this);
        per_info_address.setOnClickListener(this);
        per_info_sex.setOnClickListener(this);
        per_info_name.setOnClickListener(this);
        per_info_Occupation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent and Bundle are made on every click. Only the branches that start another
        // activity use them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_left:
                this.onBackPressed();
                break;
            case R.id.per_info_icon:
                // The dialog reports through three callbacks: camera, album or cancel. Each one
                // dismisses the dialog first.
                final AlertDialogAvatar mDialog = new AlertDialogAvatar(activity, R.style.MyDialogForBlack);
                mDialog.setOnResultListener(new AlertDialogAvatar.OnResultListener() {
                    @Override
                    public void onTakePhoto() {
                        mDialog.dismiss();
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //拍照后返回的requestCode为2
                        REQUEST_CODE = CROP;
                        // The file name stored by the previous capture is handed to
                        // ImageTools.deletePhotoAtPathAndName before a new name is stored. On the
                        // first run the stored name defaults to "".
                        SharedPreferences sp = getSharedPreferences("temp",
                                Context.MODE_PRIVATE);
                        ImageTools.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(),
                                sp.getString("tempName", ""));
                        // The file name comes from the current time in milliseconds, so each
                        // capture writes to a new file in the external storage root.
                        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("tempName", fileName);
                        // commit writes synchronously, so the new name is stored before the camera
                        // starts. onActivityResult reads it back when the result has no data Uri.
                        editor.commit();

                        // The camera writes the full image to this file. onActivityResult rebuilds
                        // the same path from "tempName" to find it.
                        Uri imageUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), fileName));
                        // 指定照相机拍照后的输出
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, REQUEST_CODE);
                    }

                    @Override
                    public void onPickFromAlbum() {
                        mDialog.dismiss();
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        //从相册选取照片后返回的requestCode为2
                        REQUEST_CODE = CROP;
                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(openAlbumIntent, REQUEST_CODE);
                    }

                    @Override
                    public void Cancel() {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.per_info_name:
                // Nickname and signature editing share ModifyActivity. The "TITLE" extra tells
                // them apart, and both pass the whole User under "userinfo".
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("TITLE", "昵称");
                bundle.putSerializable("userinfo", userinfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.per_info_sex:
                final AlertDialogSex sexDialog = new AlertDialogSex(activity, R.style.MyDialogForBlack);
                sexDialog.setOnResultListener(new AlertDialogSex.OnResultListener() {
                    @Override
                    public void onMale() {
                        sexDialog.dismiss();
                        // The request is sent and the label changes at once. The label is not
                        // rolled back if the server rejects the change.
                        modifySex("1");
                        sex.setText("男");
                    }

                    @Override
                    public void onFemale() {
                        sexDialog.dismiss();
                        modifySex("2");
                        sex.setText("女");
                    }

                    @Override
                    public void onSecret() {
                        sexDialog.dismiss();
                        modifySex("0");
                        sex.setText("保密");
                    }

                    @Override
                    public void Cancel() {
                        sexDialog.dismiss();
                    }
                });
                sexDialog.show();
                break;
            case R.id.per_info_Occupation:
                intent.setClass(this, OccupationActivity.class);
                bundle.putSerializable("userinfo", userinfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.per_info_address:
                // Opens the three-level picker built in initData. The choice is handled by the
                // listener set there.
                pvOptions.show();
                break;
            case R.id.per_info_signature:
                intent.setClass(this, ModifyActivity.class);
                intent.putExtra("TITLE", "个性签名");
                bundle.putSerializable("userinfo", userinfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the sex code (0, 1 or 2, as in initData) with the shared timestamp, sign and the
     * user's uid. The progress dialog is shown in onStart and hidden in both onSuccess and
     * onFailure.
     */
    private void modifySex(String sex) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("uid",String.valueOf(userinfo.getUid()));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.PERSONAL_SET, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "修改性别Json" + responseInfo.result);
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    String errorCode = errorCodeJsonElement.getAsString();

                    // Code "1" and every other code are handled the same way here: the server's
                    // "msg" is toasted if present.
                    if (errorCode.equals("1")) {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    } else {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }
    /**
     * Same request shape as modifySex, but it sends the address built by the picker listener. The
     * response is handled identically.
     */
    private void modifyAddress() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("uid",String.valueOf(userinfo.getUid()));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.PERSONAL_SET, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "修改区域Json" + responseInfo.result);
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    String errorCode = errorCodeJsonElement.getAsString();

                    // Success and failure codes are treated alike: only the "msg" field is shown.
                    if (errorCode.equals("1")) {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    } else {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera, album or crop changes nothing. Both
     * request codes come back to this one method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                   case CROP:
                       Uri uri = null;
                       // An album pick arrives as a data Uri. The camera, having been given
                       // EXTRA_OUTPUT, is looked up through the file name saved under "tempName".
                       if (data != null && data.getData() != null) {
                           uri = data.getData();
                           Logs.e(TAG, "Data");
                       } else {
                           Logs.e(TAG, "File");
                           String fileName;
                           SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                           fileName = sharedPreferences.getString("tempName", "");
                           uri = Uri.fromFile(new File(Environment
                                   .getExternalStorageDirectory(), fileName));

                       }
                       if (uri.toString().contains("content://")) {

                           String url = FileUtil.getRealPathFromURI(uri);
                           // Asks for a 330 by 330 crop, matching the 1:1 aspect ratio that
                           // cropImage sets.
                           cropImage(Uri.fromFile(new File(url)), 330, 330, CROP_PICTURE);
                           Logs.e(TAG,"url:"+url+"---Uri---"+Uri.fromFile(new File(url)));
                       } else {
                           cropImage(uri, 330, 330, CROP_PICTURE);
                       }
                       break;
                   // Two sources are tried in turn: first a file at the path of the returned Uri,
                   // then the bitmap in the "data" extra, which exists because cropImage sets
                   // "return-data".
                   case CROP_PICTURE:
                       Bitmap photo = null;
                       Uri photoUri = data.getData();
                       if (photoUri != null) {
                           photo = BitmapFactory.decodeFile(photoUri.getPath());
                       }
                       if (photo == null) {
                           Bundle extra = data.getExtras();
                           if (extra != null) {
                               photo = (Bitmap) extra.get("data");
                           }
                       }
                       if (photo != null) {
                           ByteArrayOutputStream stream = new ByteArrayOutputStream();
                           photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                           // The bitmap is written through FileUtil.saveBitmap under the name
                           // "tempPic.PNG", and the returned File is what gets uploaded.
                           uploadFile(FileUtil.saveBitmap(activity, "tempPic.PNG", photo));
                       }

                       // The local crop appears immediately, before the server confirms anything.
                       // If no bitmap was found, null is passed and the icon is cleared.
                       user_icon.setImageBitmap(photo);
                       break;
            }
        }
    }

    /**
     * A multipart POST to upload_avater sends the file with type image/JPEG plus timestamp, sign
     * and uid. A successful response chains into modifyAvatar.
     */
    private void uploadFile(File imageFile) {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("file", imageFile, "image/JPEG");
        reParams.addBodyParameter("uid",String.valueOf(userinfo.getUid()));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.upload_avater, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "上传头像" + responseInfo.result);
                // The body is parsed as JSON only if its raw text contains "code" somewhere.
                // Otherwise only the progress dialog is hidden.
                if (responseInfo.result.contains("code")) {
                    JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                    if (jsonObject.has("code")) {
                        JsonElement errorCodeJsonElement = jsonObject.get("code");
                        String errorCode = errorCodeJsonElement.getAsString();
                        // For this endpoint "1" means success, and the uploaded URL is carried in
                        // "err_msg". modifyAvatar, by contrast, treats "0" as success.
                        if (errorCode.equals("1")) {
                            if (jsonObject.has("err_msg")) {
                                // toString on a JSON string element keeps its surrounding quotes.
                                // For example, "\"a/b.jpg\"" becomes a/b.jpg once every quote is
                                // removed.
                                uploadFinishUrl = jsonObject.get("err_msg").toString().replace("\"", "");
                                imageStrings.add(uploadFinishUrl);
                                modifyAvatar(uploadFinishUrl);
                            }
                        } else {
                            ToastTools.showShort(activity, jsonObject.get("msg").toString());
                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Saves the uploaded URL as the profile avatar through PERSONAL_SET with timestamp, sign and
     * uid. When the server answers with code "0", the icon is reloaded from that URL.
     */
    private void modifyAvatar(final String uploadFinishUrl) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("avatar", uploadFinishUrl);
        requestParams.addBodyParameter("uid",String.valueOf(userinfo.getUid()));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.PERSONAL_SET, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "修改头像Json" + responseInfo.result);
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    String errorCode = errorCodeJsonElement.getAsString();

                    // On code "0" the icon is reloaded from the server URL, replacing the local
                    // bitmap that onActivityResult set. In both branches the "err_msg" text is
                    // toasted if present.
                    if (errorCode.equals("0")) {
                        Glide.with(activity)
                                .load(uploadFinishUrl)
                                .placeholder(R.drawable.my_avatar)
                                .error(R.drawable.my_avatar)
                                .dontAnimate()
                                .into(user_icon);

                        if (jsonObject.has("err_msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("err_msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    } else {
                        if (jsonObject.has("err_msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("err_msg");
                            String errMsg = errMsgJsonElement.getAsString();
                            ToastTools.showShort(activity, errMsg);
                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // 调用系统裁剪图片，并且获取裁剪后的数据
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Starts the implicit "com.android.camera.action.CROP" Intent on the given image. The
        // result comes back to onActivityResult under requestCode.
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // With aspectX and aspectY both 1, the crop frame is square. outputX and outputY then fix
        // its pixel size.
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        // 去除人脸识别
        intent.putExtra("noFaceDetection", true);
        // The cropped bitmap is asked for in the result's "data" extra. The CROP_PICTURE branch
        // falls back to it when the Uri path gives no bitmap.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called. The screen closes without setting a
        // result for its caller.
        super.onBackPressed();
        finish();
    }

}
