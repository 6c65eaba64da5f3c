/*
 * Drives the contract view on each start. It configures the header and shows the account, banner
 * and header parts according to login state. It then sets item visibility flags, loads items only
 * when login is enabled, and updates the footer. Login and logout events rerun start on the main
 * thread.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public final class MyZalmebexPresenter extends AbstractBasePresenter implements MyZalmebexContract.Presenter {

    private final MyZalmebexContract.View view;

    public MyZalmebexPresenter(MyZalmebexContract.View view) {
        this.view = view;
    }

    @Override
    public final void start() {

        super.start();

        MyZalmebexContract.View v = this.view;

        v.doConfigureHeader();

        boolean isLoggedIn = v.isLoggedIn();

        v.setLoggedIn(isLoggedIn);
        v.setAccountVisible(isLoggedIn);
        v.setBannerVisible(isLoggedIn);
        v.setHeaderVisible(isLoggedIn);



        boolean loginEnabled = v.loginEnabled();
        // First flag: logged in with login enabled; second flag: logged in with login disabled.
        boolean loggedInLoginDisabled = true;
        boolean loggedInLoginEnabled = false;
        // Example: logged in with login disabled gives (false, true). Not logged in gives (false,
        // false), whatever loginEnabled is.
        if (loginEnabled && isLoggedIn) {
            loggedInLoginEnabled = true;
            loggedInLoginDisabled = false;
        } else if (!isLoggedIn) {
            loggedInLoginDisabled = false;
        }


        v.setItemVisibilities(loggedInLoginEnabled, loggedInLoginDisabled);
        if (loginEnabled) {
            v.loadItems();
        }

        v.updateFooter(loginEnabled, isLoggedIn);
    }

    @Override
    public final boolean registerToEventBus() {
        // Opts into event bus registration, which the two subscribers below rely on.
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogin(LoginEvent event) {
        start();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogout(LogoutEvent event) {
        start();
    }
}
