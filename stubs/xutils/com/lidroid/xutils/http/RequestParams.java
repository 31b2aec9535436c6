// Stand-in for xUtils 2's HTTP part: the body parameters of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Body parameters, sent form-urlencoded, or as multipart/form-data once a file is added.
 */
public class RequestParams {

    private final List<Param> params = new ArrayList<>();
    private final String boundary = UUID.randomUUID().toString().replace("-", "");
    private boolean multipart;

    /**
     * Only body parameters are kept; xUtils' RequestParams also takes query-string parameters and
     * headers, which this stub has no way to add.
     */
    public void addBodyParameter(String name, String value) {
        params.add(new Param(name, value == null ? "" : value, null, null));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        params.add(new Param(name, null, file, mimeType));
        multipart = true;
    }

    public String getContentType() {
        return multipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Writes the encoded body to out. */
    public void writeBody(OutputStream out) throws IOException {
        if (!multipart) {
            StringBuilder body = new StringBuilder();
            for (Param p : params) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.name, "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.value, "UTF-8"));
            }
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Param p : params) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p.name).append('"');
            if (p.file == null) {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(p.value);
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
                continue;
            }
            head.append("; filename=\"").append(p.file.getName()).append("\"\r\nContent-Type: ")
                    .append(p.mimeType).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = new FileInputStream(p.file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static class Param {
        final String name;
        final String value;
        final File file;
        final String mimeType;

        Param(String name, String value, File file, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
