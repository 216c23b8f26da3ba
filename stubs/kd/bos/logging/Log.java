// Stand-in for the kd.bos host platform API; not packaged with the library.
package kd.bos.logging;

public interface Log {

    void info(String format, Object... args);

    void error(String message, Throwable throwable);
}
