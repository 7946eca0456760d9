// Stand-in for the Nordic DFU library 1.x (served only for AndroidX): the adapter the app's listener extends,
// overriding every call itself.
package no.nordicsemi.android.dfu;

public abstract class DfuProgressListenerAdapter implements DfuProgressListener {
}
