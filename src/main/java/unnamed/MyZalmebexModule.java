/*
 * Holds the contract view given at construction, which the view factory provides.
 */
package unnamed;

public final class MyZalmebexModule {

    final MyZalmebexContract.View view;

    public MyZalmebexModule(MyZalmebexContract.View view) {
        this.view = view;
    }
}
