// Stand-in for Bugtags' HttpURLConnection instrumentation
// (com.bugtags.library.agent.instrumentation.HttpInstrumentation): hands the connection back unchanged.
package com.bugtags.library.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
