// Stand-in for skin-support's SkinAppCompatViewInflater: asks for AppCompat widgets to be skinned (see SkinLayoutInflater). Not the library's code.
package skin.support.app;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
