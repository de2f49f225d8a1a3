// Stand-in for skin-support's SkinLayoutInflater: names a family of widgets the app wants skinned. The
// stand-in does not swap widgets while inflating; skins reach the screens through SkinCompatResources and the
// applySkin() of SkinCompatSupportable activities. Not the library's code.
package skin.support.app;

/**
 * skin-support's interface declares createView for building widgets, but this stub declares no
 * methods.
 */
public interface SkinLayoutInflater {
}
