/*
 * Holds the data sheet view that DataSheetViewFactory.provideView hands out.
 */
package unnamed;

public class DataSheetModule {

    final DataSheetContract.DataSheetView view;

    public DataSheetModule(DataSheetContract.DataSheetView view) {
        this.view = view;
    }
}
