/*
 * Stand-in for the app's server (loopback, JDK sockets): one answer to one request kind,
 * a `method=` name or a path. Each area registers its answers in its own file (see
 * StandInServer.AREAS).
 */
package standin.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public interface Answer {

    Reply answer(Call call) throws Exception;

    /** What the server sends back: status, content type and body. */
    final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return text(200, "application/json; charset=UTF-8", json.toString());
        }

        public static Reply text(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
