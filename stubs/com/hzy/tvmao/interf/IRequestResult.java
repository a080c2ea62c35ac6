/* Stand-in for the IR SDK's IRequestResult: answer of a lookup (stubs/, see README). */
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String tag, T result);

    void onFail(Integer errorCode, String msg);
}
