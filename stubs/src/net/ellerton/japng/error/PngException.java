// Stand-in for japng's PngException: the stream is not a readable PNG. Not the library's code.
package net.ellerton.japng.error;

public class PngException extends Exception {
    public PngException(String message) {
        super(message);
    }

    public PngException(String message, Throwable cause) {
        super(message, cause);
    }
}
