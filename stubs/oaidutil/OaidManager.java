// Stand-in for the ad-action reporting service, keyed by the device's OAID. It sends nothing
// anywhere: each action is printed with the channel, app id, OAID and API kind, and kept in order
// so that a test can read (and clear) it.
package oaidutil;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OaidManager {
    public enum Channel { HUAWEI, OPPO, Honor, VIVO }

    private static final OaidManager instance = new OaidManager();

    public Channel gamechannel;
    public boolean isNewApi;
    public String appId;
    public String oaid;
    public final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    public static OaidManager getInstance() {
        return instance;
    }

    public void appinit(Context context, String appId, Channel channel, boolean isNewApi) {
        this.appId = appId;
        this.gamechannel = channel;
        this.isNewApi = isNewApi;
    }

    public void setAppid(String appId, boolean isNewApi) {
        this.appId = appId;
        this.isNewApi = isNewApi;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void sendAdAction(String action, Context context) {
        System.out.println("sendAdAction " + action + " channel=" + gamechannel + " appId=" + appId
                + " oaid=" + oaid + " api=" + (isNewApi ? "new" : "old"));
        actions.add(action);
    }
}
