/*
 * Shows a Board's map in a scrolling view. As an applet it reads the board parameter relative to
 * its code base, and standalone it takes the location from the first command-line argument.
 */
import ralsavo.Board;

import java.applet.Applet;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.ScrollPane;

public class MapApplet extends Applet
{
    public static void main(String[] args)
    {
        new MapApplet(args[0]);
    }

    public MapApplet() {}

    private MapApplet(String code)
    {
	Frame frame = new Frame(code);
	frame.setSize(1000, 700);
        frame.setVisible(true);
        frame.setLayout(new FlowLayout());
	m_drawBoard(frame, code);
    }

    public void init()
    {
	m_drawBoard(this, getCodeBase() + getParameter("board"));
    }

    private void m_drawBoard(Container ctr, String code)
    {
	Board brd = Board.loadBoard(code);
        DrawnBoard db = new DrawnBoard(brd);
	ScrollPane scr = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
	Insets ins = ctr.getInsets();
	// The ScrollPane fills the container inside its insets, and DrawnBoard's own size sets the
	// scrollable area.
	scr.setBounds(ins.left, ins.top
			, ctr.getSize().width - ins.left - ins.right
			, ctr.getSize().height - ins.top - ins.bottom);
	scr.add(db);
	ctr.add(scr);
    }
}
