/*
 * Holds the outcome of one named push command: the command name, a success flag and a reason, each
 * set and read through plain accessors. The four constants are the command names a caller can
 * compare with getCommand().
 */
package cn.dradaria.neopush.sdk;

public class CommandMessage {
    public static final String UNREGISTER_APP_COMMAND = "unregister_app";
    public static final String SET_ALIAS_COMMAND = "set_alias";
    public static final String SET_TOPIC_COMMAND = "set_topic";
    public static final String UNSET_TOPIC_COMMAND = "unset_topic";

    /**
     * 命令名称
     */
    private String command;
    /**
     * 命令结果
     */
    private boolean result;
    /**
     * 原因
     */
    private String reason;

    public String getCommand() {
        return command;
    }

    public String getReason() {
        return reason;
    }

    public boolean isResult() {
        return result;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

	@Override
	public String toString() {
		// Command and reason are wrapped in single quotes, so a null value prints as 'null' inside
		// the quotes.
		return "NeoPushCommandMessage{" +
				"command='" + command + '\'' +
				", result=" + result +
				", reason='" + reason + '\'' +
				'}';
	}
}
