// Stand-in for skin-support's SkinCardViewInflater: asks for CardView to be skinned (see SkinLayoutInflater). Not the library's code.
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
