// Stand-in for skin-support's SkinCompatSupportable: something that redraws itself when the skin changes. Not the library's code.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
