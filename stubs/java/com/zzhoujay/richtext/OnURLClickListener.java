// Stand-in for zzhoujay's RichText OnURLClickListener (com.zzhoujay.richtext, not served by any
// registry here): told of a tap on a link; true means it was handled, false lets the link open.
package com.zzhoujay.richtext;

public interface OnURLClickListener {

    boolean urlClicked(String url);
}
