/*
 * Keeps one process-wide set of advert-show listeners, reached through provide(), and fans each
 * show outcome out to all of them. Adding and removing are synchronized on the instance, and each
 * notify works on a list taken under that same lock.
 */
package lifecycle;

import com.fendatro.advert.common.sdk.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 自建广告播放页(WzAdvertActivity)的展示结果分发。观察者在回调里会把自己移除,
 * 所以通知时遍历的是观察者列表的副本。
 */
public class WzAdvertLifeCycle {

    private static final Singleton<WzAdvertLifeCycle> singleton = new Singleton<WzAdvertLifeCycle>() {
        @Override
        public WzAdvertLifeCycle of() {
            return new WzAdvertLifeCycle();
        }
    };

    private final List<WzAdvertShowListener> observers = new ArrayList<>();

    public static WzAdvertLifeCycle provide() {
        return singleton.create();
    }

    public synchronized void addObserver(WzAdvertShowListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry; null is
        // ignored.
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public synchronized void removeObserver(WzAdvertShowListener listener) {
        observers.remove(listener);
    }

    /**
     * The listener calls run outside the lock, so a listener added during a notify is first called
     * on the next one.
     */
    public void notifyFail(int code, String msg) {
        for (WzAdvertShowListener listener : copyObservers()) {
            listener.onShowFail(code, msg);
        }
    }

    public void notifySuccess() {
        for (WzAdvertShowListener listener : copyObservers()) {
            listener.onShowSuccess();
        }
    }

    private synchronized List<WzAdvertShowListener> copyObservers() {
        return new ArrayList<>(observers);
    }

    public interface WzAdvertShowListener {
        void onShowFail(int code, String msg);

        void onShowSuccess();
    }
}
