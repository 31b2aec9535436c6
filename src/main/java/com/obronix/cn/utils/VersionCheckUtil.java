/*
 * Checks for an app update. It posts a timestamp and signature to the version endpoint, reads the
 * JSON reply and compares its version with the installed versionName. When the server version is
 * newer, it offers a dialog that opens the download link. One shared instance holds the
 * application context, used only to read the installed version, while the dialog is built on the
 * calling activity. The request is asynchronous, so the callback runs later and first checks that
 * the activity is not finishing.
 */
package com.obronix.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.constants.Constant;

/**
 * Asks the server for the latest app version and offers the update when it is newer than the
 * installed one. The reply is {"code":1,"msg":"...","data":{"version":"1.2.0","url":"...",
 * "content":"..."}}.
 */
public class VersionCheckUtil {

    private static final String TAG = "VersionCheckUtil";

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static VersionCheckUtil instance;

    private final Context context;

    private VersionCheckUtil(Context context) {
        // Storing the application context means the static instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so concurrent first calls create only one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized VersionCheckUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VersionCheckUtil(context);
        }
        return instance;
    }

    /**
     * Shows an update dialog when the server has a newer version; an up-to-date app shows nothing.
     * The start-up check passes showLatest false.
     */
    public void StartCheckVersion(final Activity activity, final boolean showLatest) {
        RequestParams params = new RequestParams();
        // Constant.timestamp and Constant.sign go to the server as form fields in the POST body.
        params.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        params.addBodyParameter("sign", Constant.sign);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.VERSION_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "版本信息：" + responseInfo.result);
                // getAsJsonObject requires the reply body to be a JSON object.
                JsonObject json = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                // Stops silently when code is missing or not 1, and when the activity is
                // finishing, so no dialog is attached to a closing screen.
                if (!json.has("code") || json.get("code").getAsInt() != 1 || activity.isFinishing()) {
                    return;
                }
                JsonObject data = json.getAsJsonObject("data");
                String version = data.get("version").getAsString();
                // Only a strictly newer server version shows the dialog: server "1.10" against
                // installed "1.9" gives 10 - 9 = 1 > 0, while an equal or older version gives 0 or
                // less.
                if (compareVersion(version, getAPKVersion(context)) > 0) {
                    // content is optional and falls back to an empty message; version and url must
                    // both be present in data.
                    showUpdateDialog(activity, version, data.get("url").getAsString(),
                            data.has("content") ? data.get("content").getAsString() : "");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures are only logged; the user sees nothing.
                Logs.e(TAG, "版本检查失败：" + msg);
            }
        });
    }

    private void showUpdateDialog(final Activity activity, String version, final String url, String content) {
        // The positive button opens the url with ACTION_VIEW; the negative button has a null
        // listener, so it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + version)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * The installed app's versionName, e.g. "1.0.0".
     */
    public static String getAPKVersion(Context context) {
        try {
            // Flags 0 request only the basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package is not found, returns an empty string, which compareVersion reads
            // as version 0.
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.10" is
     * newer than "1.9", and "1.2" equals "1.2.0". Returns a positive number when a is newer.
     */
    private static int compareVersion(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        // Loops to the longer length so that extra parts are compared against 0: "1.2.1" against
        // "1.2" gives 1 - 0 at index 2.
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int diff = part(partsA, i) - part(partsB, i);
            if (diff != 0) {
                // The first part that differs decides, and the sign of the difference gives the
                // order.
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        // An index past the end or an empty part, as in "1..2", counts as 0; a non-numeric part
        // such as "0-beta" makes parseInt throw NumberFormatException.
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }
}
