/*
 * Builds the overlay receivers a video view uses. A lazily created single manager hands out
 * receiver groups holding loading, controller, gesture, completion and error covers, each keyed by
 * a string name.
 */
package com.yz.videoplayer;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.yz.videoplayer.cover.CompleteCover;
import com.yz.videoplayer.cover.ControllerCover;
import com.yz.videoplayer.cover.ErrorCover;
import com.yz.videoplayer.cover.GestureCover;
import com.yz.videoplayer.cover.LoadingCover;

public class ReceiverGroupManager {

    private static ReceiverGroupManager instance;

    private ReceiverGroupManager() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static ReceiverGroupManager get() {
        if (instance == null) {
            synchronized (ReceiverGroupManager.class) {
                if (instance == null) {
                    instance = new ReceiverGroupManager();
                }
            }
        }
        return instance;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        return getReceiverGroup(context, null);
    }

    /**
     * Each call makes new cover objects bound to the given context, so no two groups share covers.
     */
    private ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));//加载框
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));//底部状态条
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));//手势
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));//播放完成
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));//错误
        return receiverGroup;
    }

}
