// Stand-in for xUtils 2's DbException (com.lidroid.xutils, not served by any registry here):
// thrown by DbUtils when the SQLite work fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
