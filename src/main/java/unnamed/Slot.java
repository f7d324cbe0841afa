package unnamed;

/**
 * Plain holder for a row, a column, a count and a label.
 */
public final class Slot{
	int row;
	
	int col;
	
	int count;
	
	String label;
}
