// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package cmn;

/** Callback that receives a result. */
public interface p {
    void a(Object result);
}
