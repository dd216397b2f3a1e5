/*
 * Adapts View.OnClickListener to one Listener by forwarding every click with the callbackId fixed
 * at construction. This lets a single handler serve several views and tell them apart by id.
 */
package cn.galrarex.spptool.generated.callback;

public final class ClickListener implements android.view.View.OnClickListener {
    final Listener handler;
    final int callbackId;
    public ClickListener(Listener handler, int callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }
    @Override
    public void onClick(android.view.View view) {
        this.handler._internalCallbackOnClick(callbackId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int callbackId, android.view.View view);
    }
}
