package billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the online payment channels the pay screen calls (the Alipay app and UnionPay).
 * No channel program is present here: none counts as installed and every payment answers UNPAID.
 */
public class OnlinePayChannel {

    public static final String ALIPAY = "alipay";
    public static final String UNIONPAY = "unionpay";
    public static final int UNPAID = 0;

    public static boolean isInstalled(Context context, String channel) {
        return false;
    }

    public static int pay(Activity activity, String channel, String orderInfo) {
        return UNPAID;
    }
}
