// Stand-in for the JCEF interface of this name: the answer to a page's query.
package org.cef.callback;

public interface CefQueryCallback {
    void success(String response);

    void failure(int errorCode, String errorMessage);
}
