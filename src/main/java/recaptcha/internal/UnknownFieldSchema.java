/*
 * Connects messages to their UnknownFields store: it gives a message its own mutable store on
 * demand, creates new stores, swaps a store into a message and appends length-delimited fields.
 */
package recaptcha.internal;

public
 final class UnknownFieldSchema extends UnknownFieldSchemaBase
{
	@Override
	public final void addLengthDelimited(Object param, int n, ImmutableBytes param2)
	{
		UnknownFields fields = (UnknownFields) param;
		param = param2;
		// Packs the field number with wire type 2 (length-delimited): field 5 gives 5 << 3 | 2 =
		// 42.
		int tag = n << 3 | 2;
	
		fields.storeField(tag, param);
	}

	@Override
	public final Object getBuilderFromMessage(Object obj)
	{
		LiteMessage message = (LiteMessage)(Object)obj;
		UnknownFields unknownFields = message.unknownFields;
		// The shared EMPTY store must not be written, so a message still pointing at it receives a
		// fresh mutable store with room for 8 entries.
		if (unknownFields == UnknownFields.EMPTY)
		{
			unknownFields = new UnknownFields(0, new int[8], new Object[8], true);
			message.unknownFields = unknownFields;
		}
		return unknownFields;
	}

	@Override
	public final Object newBuilder()
	{
		return new UnknownFields(0, new int[8], new Object[8], true);
	}

	@Override
	public final void setBuilder(Object param, Object param2)
	{
		((LiteMessage)(Object)param).unknownFields = (UnknownFields) param2;
	}

	@Override
	public final boolean shouldDiscard(FieldReader param)
	{
		// Every field read is kept; none is discarded.
		return false;
	}
}
