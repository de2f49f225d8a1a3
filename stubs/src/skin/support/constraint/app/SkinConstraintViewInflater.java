// Stand-in for skin-support's SkinConstraintViewInflater: asks for ConstraintLayout to be skinned (see SkinLayoutInflater). Not the library's code.
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
