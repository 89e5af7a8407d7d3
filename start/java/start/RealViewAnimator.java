package start;

import android.view.View;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's own ViewAnimator shadow keeps a shown index of its own and leaves ViewAnimator's unchanged, so a
 * TextSwitcher writes every new text into the view it then hides. This shadow runs Android's code instead.
 * Use with {@code @Config(shadows = RealViewAnimator.class)}.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {

    @RealObject
    private ViewAnimator animator;

    @Implementation
    protected int getDisplayedChild() {
        return reflector(Real.class, animator).getDisplayedChild();
    }

    @Implementation
    protected void setDisplayedChild(int whichChild) {
        reflector(Real.class, animator).setDisplayedChild(whichChild);
    }

    @Implementation
    protected View getCurrentView() {
        return reflector(Real.class, animator).getCurrentView();
    }

    @Implementation
    protected void showNext() {
        reflector(Real.class, animator).showNext();
    }

    @Implementation
    protected void showPrevious() {
        reflector(Real.class, animator).showPrevious();
    }

    @ForType(ViewAnimator.class)
    interface Real {
        @Direct
        int getDisplayedChild();

        @Direct
        void setDisplayedChild(int whichChild);

        @Direct
        View getCurrentView();

        @Direct
        void showNext();

        @Direct
        void showPrevious();
    }
}
