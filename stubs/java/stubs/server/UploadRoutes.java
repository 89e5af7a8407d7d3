// Stand-in for the app's API server (not part of the project): the upload (multipart, or a urlencoded form).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UploadRoutes {

    /**
     * upload: takes the fields of a urlencoded form or of a multipart body, whose file parts it stores under
     * the system temp folder (standin-uploads), and answers with what it got: {"fields":{name:value}, "files":[{"field", "name", "size"}]}.
     */
    static void register(StandInServer s) {
        s.route("upload", req -> {
            String type = req.header("Content-Type");
            String[] parts = type.contains("boundary=")
                    ? new String(req.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))
                    : new String[0];
            File dir = new File(System.getProperty("java.io.tmpdir"), "standin-uploads");
            dir.mkdirs();
            JSONObject fields = new JSONObject(req.form);
            JSONArray files = new JSONArray();
            for (String part : parts) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "; name");
                String fileName = attr(head, "filename");
                if (fileName == null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    Files.write(new File(dir, fileName).toPath(), content);
                    files.put(new JSONObject().put("field", name).put("name", fileName).put("size", content.length));
                }
            }
            return Response.json(new JSONObject().put("fields", fields).put("files", files).toString());
        });
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
