/*
 * A no-argument callback that, on each invoke, passes the captured PinServer to the captured view
 * model's selectServer and returns the unit value. Both variant values lead to the same call.
 */
package app.ui2;

import app.viewmodel.ServerLoginViewModel;
import com.priletia.app.data.PinServer;

public final class PinServerAction implements gb.a_2 {
    public final ServerLoginViewModel controller;
    public final PinServer server;

    public PinServerAction(ServerLoginViewModel serverLoginViewModel, PinServer pinServer, int variant) {
        this.variant = variant;
        this.controller = serverLoginViewModel;
        this.server = pinServer;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.controller.selectServer(this.server);
                break;
            default:
                this.controller.selectServer(this.server);
                break;
        }
        return pa.z_2.a;
    }

    public final int variant;
}
