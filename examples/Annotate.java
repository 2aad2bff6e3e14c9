import org.welrorio.vse.cz.thd.THDService;
import org.welrorio.vse.cz.thd.ThdCrate;

/**
 * annotates a text with THD: java examples/Annotate.java TEXT LANGUAGE
 */
public class Annotate {
	public static void main(String[] args) throws Exception {
		// Needs both TEXT and LANGUAGE; with fewer arguments this throws
		// ArrayIndexOutOfBoundsException.
		ThdCrate crate = new THDService().annotateString(args[0], args[1]);
		crate.printInfo();
		System.out.println(crate.getFormattedEntittiesWithCorrespondingTypes());
	}
}
