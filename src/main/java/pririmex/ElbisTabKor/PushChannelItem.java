/*
 * Mutable holder of four strings with plain getters and setters. Nothing is given a default, so
 * each value stays null until its setter runs.
 */
package pririmex.ElbisTabKor;

/**
 * Ids and names of the two notification channels MyApplication creates.
 */
public class PushChannelItem {
	private String ChannelId;
	private String ChannelName;
	/**
	 * The second pair describes the foreground channel; its getters hand back whatever the
	 * matching setter stored last.
	 */
	private String ForgroundChannelId;
	private String ForgroundChannelName;

	public String getChannelId() { return ChannelId; }
	public void setChannelId(String channelId) { ChannelId = channelId; }
	public String getChannelName() { return ChannelName; }
	public void setChannelName(String channelName) { ChannelName = channelName; }
	public String getForgroundChannelId() { return ForgroundChannelId; }
	public void setForgroundChannelId(String forgroundChannelId) { ForgroundChannelId = forgroundChannelId; }
	public String getForgroundChannelName() { return ForgroundChannelName; }
	public void setForgroundChannelName(String forgroundChannelName) { ForgroundChannelName = forgroundChannelName; }
}
