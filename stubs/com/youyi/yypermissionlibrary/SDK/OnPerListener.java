/* Stand-in for the maker's permission SDK (no registry has it). */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOK, String msg);
}
