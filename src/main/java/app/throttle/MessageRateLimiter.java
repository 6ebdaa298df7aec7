/*
 * Throttles chat per author: addMessage throws IllegalStateException to reject a message and
 * otherwise records it with the current time. Each author keeps only messages from the last 30
 * seconds. Rejected are null text, text of 100 characters or more, a repeat of the previous text
 * within one second, and an eleventh message in the window.
 */
package app.throttle;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class MessageRateLimiter {
	
	private static class Message{
		public String text;
		public long timestamp;
	}
	
	private final ObjectMap<Integer, Array<Message>> messages = new ObjectMap<>();
	
	public void clearAll(){
		for(Array arr : messages.values()){
			arr.clear();
		}
		messages.clear();
	}
	
	public void addMessage(int authorId, String text){
		if(text == null || text.length() >= 100){
			throw new IllegalStateException("Invalid message size");
		}
		Array<Message> arr = messages.get(authorId);
		if(arr == null){
			arr = new Array<>();
			messages.put(authorId, arr);
		}
		
		final long now = System.currentTimeMillis();
		
		// Drop messages older than 30 seconds
		for(Iterator<Message> iter = arr.iterator(); iter.hasNext();){
			Message m = iter.next();
			if(now - m.timestamp > 30_000){
				iter.remove();
			}
		}
		
		if(arr.size > 0){
			Message lastMessage = arr.peek();
			// Example: the same text 800 ms after the previous message is rejected, while
			// different text, or the same text after 1000 ms, passes. Only the latest message is
			// compared.
			if(now - lastMessage.timestamp < 1000L){
				if(lastMessage.text.equals(text)){
					throw new IllegalStateException("Spam same message");
				}
			}
		}
		
		if(arr.size >= 10){
			throw new IllegalStateException("Max messages limit");
		}
		
		Message msg = new Message();
		msg.text = text;
		msg.timestamp = now;
		// Rejected messages are never recorded, so they do not count toward the limit of 10.
		arr.add(msg);
	}
}
