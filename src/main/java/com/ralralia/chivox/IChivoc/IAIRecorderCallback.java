package com.ralralia.chivox.IChivoc;

/**
 * @Describe:输入流回调接口
 */
public interface IAIRecorderCallback {
    //读取文件结束回调
    void onStopCallback();

    //读取文件开始回调
    void onStartCallback(int result);
}
