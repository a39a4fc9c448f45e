package com.yz.newtvott.ui.core;

public class CoreConstant {
    //Topic tv_server  每5S发送一次心跳包
    public interface Topic{
        String toServer = "tv_server";
        String fromServer = "accountId";
        String fromServer_tvLogin = "tvLogin";
    }
    public interface OPCode {
        //心跳 op_code
        int KeepAlive = 1;
        //进入直播 op_code
        int EnterLive = 2;
        //被踢出直播间 op_code
        int KickLive = 3;
        //被被登录 op_code
        int TvLogin = 4;
        //账号退出机制 op_code
        int QuitAccount = 7;
        //直播退出 op_code
        int QuitLive = 9;
    }
}
