// Stand-in for UC's game SDK, not rebuilt here.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
