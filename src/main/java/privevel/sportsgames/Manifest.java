/*
 * Holds a permission name string as a constant for code to refer to.
 */
package privevel.sportsgames;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "privevel.sportsgames.permission.C2D_MESSAGE";
	}
}
