package unnamed;

import kotlin.Metadata;

// (the Kotlin metadata of the original, which names de.zalmebex.android.util, is left off: Kotlin callers read this as a Java interface)
public abstract interface LinkClickListener {

    public abstract void onLinkClick(String tag);
}
