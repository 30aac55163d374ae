// Stand-in for CC's IComponentCallback (com.billy.cc, not served by any registry here): receives
// the result of an asynchronous CC call.
package com.billy.cc.core.component;

public interface IComponentCallback {

    void onResult(CC cc, CCResult result);
}
