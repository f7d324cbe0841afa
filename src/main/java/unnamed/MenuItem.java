package unnamed;

import javax.microedition.lcdui.Image;

/*
 * A list entry with an id, a title, a subtitle and an icon.
 * Only the icon can be changed after construction.
 */
public final class MenuItem {

	private String id;

	private String title;

	private String subtitle;

	private Image icon;


	/**
	 * The subtitle argument comes before the title. A swapped pair is not detected.
	 */
	public MenuItem(final String id, final String subtitle, final String title, final Image icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
	}


	public final String getTitle() {
		return this.title;
	}


	public final String getSubtitle() {
		return this.subtitle;
	}


	public final Image getIcon() {
		return this.icon;
	}

	public final void setIcon(final Image icon) {
		this.icon = icon;
	}

	public final String getId() {
		return this.id;
	}
}
