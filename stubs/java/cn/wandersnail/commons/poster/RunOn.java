// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// marks the thread an observer method runs on. BTManager (stubs/java/cn/wandersnail/bluetooth) always calls its
// observers on the main thread, which is what the one marked method asks for.
package cn.wandersnail.commons.poster;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunOn {
    ThreadMode value();
}
