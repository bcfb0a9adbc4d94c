// Stand-in for UC's game SDK, not rebuilt here.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
