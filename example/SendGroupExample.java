/*
 * Sends one group notice through NtfplatSendGroup.sendGroup and prints the reply; args[2] is
 * passed before args[0] and args[1] to match sendGroup's content, flow id, numbers order.
 */
import com.melrolix.ntf.send.NtfplatSendGroup;

/**
 * Sends one group notice and prints the platform's reply.
 * Arguments: bizflowid, numbers (comma separated), content, filter (true drops repeats).
 */
public class SendGroupExample {

	public static void main(String[] args) throws Exception {
		String reply = NtfplatSendGroup.sendGroup("11001", "", "example", args[2], args[0], args[1],
				Boolean.parseBoolean(args[3]));
		System.out.println("platform reply: " + reply);
	}
}
