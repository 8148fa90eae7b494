package scanner;

/**
 * Stands in for the QR scanner's camera (a device): no camera runs here. While the preview is on,
 * a decoded text handed to scan() goes to the screen's result handling and the preview stops, as
 * a real scanner pauses after each result.
 */
public class ScanCamera {

    public interface DecodeListener {
        void onDecoded(String text);
    }

    private final DecodeListener listener;
    private boolean previewing;

    public ScanCamera(DecodeListener listener) {
        this.listener = listener;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /**
     * A decoded frame; ignored while the preview is stopped.
     */
    public void scan(String text) {
        if (previewing) {
            previewing = false;
            listener.onDecoded(text);
        }
    }
}
