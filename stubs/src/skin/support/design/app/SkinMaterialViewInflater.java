// Stand-in for skin-support's SkinMaterialViewInflater: asks for Material widgets to be skinned (see SkinLayoutInflater). Not the library's code.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
