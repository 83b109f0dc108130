package adnetworks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in support shared by the ad networks' stand-ins (Toutiao, GDT, Baidu, Mintegral, Sigmob,
 * Kuaishou): answers go to the main looper, a network fills unless a test's own call names it in
 * {@link #noFill}, and an ad's view is a placeholder of one solid colour with the word "AD".
 */
public final class AdNetworks {

    public static final String TOUTIAO = "toutiao";
    public static final String GDT = "gdt";
    public static final String BAIDU = "baidu";
    public static final String MINTEGRAL = "mintegral";
    public static final String SIGMOB = "sigmob";
    public static final String KUAISHOU = "kuaishou";

    /** Networks that answer every load with no fill; only tests add to it. */
    public static final Set<String> noFill = new HashSet<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdNetworks() {
    }

    public static boolean fills(String network) {
        return !noFill.contains(network);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** A placeholder ad view: one solid colour per network, the word "AD" in white. */
    public static TextView placeholder(Context context, String network) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colorOf(network));
        return view;
    }

    /**
     * Plays an ad as a placeholder over the activity's content: a click on it runs {@code onClick}, {@code onStart}
     * is posted now, and after {@code playMs} the placeholder is taken away and {@code onEnd} runs.
     */
    public static void playFullScreen(Activity activity, String network, long playMs, Runnable onClick, Runnable onStart, Runnable onEnd) {
        View view = placeholder(activity, network);
        view.setOnClickListener(v -> onClick.run());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(onStart);
        postDelayed(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            onEnd.run();
        }, playMs);
    }

    /**
     * A click on a GDT ad: {@code onClick} runs, then the ad's download confirm listener, if it has one, is asked
     * to confirm the app's download, and its answer is logged.
     */
    public static void clickGdt(Context context, DownloadConfirmListener confirm, Runnable onClick) {
        onClick.run();
        if (confirm != null) {
            confirm.onDownloadConfirm((Activity) context, 0, "http://127.0.0.1/app.apk", new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    Log.i(GDT, "Download confirmed");
                }

                @Override
                public void onCancel() {
                    Log.i(GDT, "Download cancelled");
                }
            });
        }
    }

    private static int colorOf(String network) {
        switch (network) {
            case TOUTIAO: return Color.rgb(0xC6, 0x28, 0x28);
            case GDT: return Color.rgb(0x15, 0x65, 0xC0);
            case BAIDU: return Color.rgb(0x2E, 0x7D, 0x32);
            case MINTEGRAL: return Color.rgb(0x6A, 0x1B, 0x9A);
            case SIGMOB: return Color.rgb(0xE6, 0x51, 0x00);
            default: return Color.rgb(0x37, 0x47, 0x4F);
        }
    }
}
