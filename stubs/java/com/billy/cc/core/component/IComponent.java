// Stand-in for CC's IComponent (com.billy.cc, not served by any registry here): a component
// called by name. onCall returns true when it will send its result later (CC.sendCCResult).
package com.billy.cc.core.component;

public interface IComponent {

    String getName();

    boolean onCall(CC cc);
}
