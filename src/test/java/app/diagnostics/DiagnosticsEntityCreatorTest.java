/*
 * Two checks under Robolectric. DiagnosticsEntityCreator must read a SafeParcel-encoded
 * FavaDiagnosticsEntity, keeping the fields it knows and stepping over a field id it does not
 * know. CircularRevealListener, attached to a ValueAnimator, must build the widget's reveal cache
 * when the animation starts and destroy it when it ends. A dynamic proxy records every method
 * called on the widget by name.
 */
package app.diagnostics;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import animation.reveal.CircularRevealListener;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsEntityCreatorTest {

    @Test
    public void readsTheFieldsAndSkipsUnknownOnes() {
        Parcel parcel = Parcel.obtain();
        // The header holds the object's total size, which finishObjectHeader fills in, so the
        // reader knows where the object ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is written but not asserted; it only has to be read past correctly.
        SafeParcelWriter.writeInt(parcel, 1, 1);
        // Unknown field 9 is placed between known fields, so the test fails if skipping it loses
        // the fields after it.
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeString(parcel, 2, "frame_time", false);
        SafeParcelWriter.writeInt(parcel, 3, 42);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // The parcel is rewound so the creator reads from the start of what was written.
        parcel.setDataPosition(0);

        FavaDiagnosticsEntity entity = (FavaDiagnosticsEntity) new DiagnosticsEntityCreator().createFromParcel(parcel);

        assertEquals("frame_time", entity.zab);
        assertEquals(42, entity.zac);
        parcel.recycle();
    }

    @Test
    public void revealCacheIsBuiltOnStartAndDestroyedOnEnd() {
        List<String> calls = new ArrayList<>();
        // The proxy answers every interface call by recording the method name and returning null,
        // which is enough for the void methods called here.
        CircularRevealWidget widget = (CircularRevealWidget) Proxy.newProxyInstance(
                CircularRevealWidget.class.getClassLoader(), new Class<?>[] {CircularRevealWidget.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(new CircularRevealListener(widget));

        // Starting the animator must call only buildCircularRevealCache; ending it must then add
        // only destroyCircularRevealCache.
        animator.start();
        assertEquals(Arrays.asList("buildCircularRevealCache"), calls);
        animator.end();
        assertEquals(Arrays.asList("buildCircularRevealCache", "destroyCircularRevealCache"), calls);
    }
}
