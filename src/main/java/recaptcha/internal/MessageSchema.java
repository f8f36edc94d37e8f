/*
 * Codec for messages handled through their unknown-field store, with a flag for extension support.
 * hasExtensions is fixed at construction from whether the prototype is an ExtendableMessage.
 * Hashing, equality and serialized size are computed from the unknownFields of the LiteMessage,
 * and newInstance builds an empty message through the prototype's builder.
 */
package recaptcha.internal;

import java.io.IOException;

public final class MessageSchema<T>
		implements MessageCodec<T>
{
	public final UnknownFieldSchemaBase<?, ?> schema;
	public final boolean hasExtensions;
	public final ExtensionSchema<?> extensionSchema;
	public final MessagePrototype factory;

	@Override
	public final void mergeFrom(T param, T param2)
	{
		SchemaUtil.mergeUnknownFields(this.schema, param, param2);
		if (this.hasExtensions)
		{
			this.extensionSchema.extensionsOf(param2);
			throw null;
		}
	}

	@Override
	public final int hashCodeOf(T param)
	{
		UnknownFieldSchema schema = (UnknownFieldSchema) this.schema;
		if (schema == null)
		{
			throw null;
		}
		// The hash comes from the unknown fields alone.
		int schemaBits = ((LiteMessage) param).unknownFields.hashCode();
		
		if (this.hasExtensions)
		{
			this.extensionSchema.extensionsOf(param);
			throw null;
		}
		return schemaBits;
	}

	@Override
	public final T newInstance()
	{
		return (T) ((LiteBuilder) this.factory.createBuilder()).buildPartial();
	}

	@Override
	public final void writeTo(T param, FieldWriter writer)
			throws IOException
	{
		this.extensionSchema.extensionsOf(param);
		throw null;
	}

	@Override
	public final boolean isInitialized(T param)
	{
		this.extensionSchema.extensionsOf(param);
		throw null;
	}

	@Override
	public final boolean equalsOf(T param, T param2)
	{
		UnknownFieldSchema schema = (UnknownFieldSchema) this.schema;
		if (schema == null)
		{
			throw null;
		}
		// Messages whose unknown fields differ are unequal, with no further checks.
		boolean schemaEquals = ((LiteMessage)param).unknownFields.equals(((LiteMessage) (Object)param2).unknownFields);
		
		if (!schemaEquals)
		{
			return false;
		}
		else if (this.hasExtensions)
		{
			this.extensionSchema.extensionsOf(param);
			throw null;
		}
		return true;
	}

	@Override
	public final int getSerializedSize(T param)
	{
		UnknownFieldSchema unknownFieldSchema = (UnknownFieldSchema) this.schema;
		if (unknownFieldSchema == null)
		{
			throw null;
		}
		LiteMessage mesg = (LiteMessage) param;
		UnknownFields unknownFields = mesg.unknownFields;
		// -1 marks a size that has not been computed yet
		int unknownFieldSize = unknownFields.memoizedSize;
		
		if (unknownFieldSize == -1)
		{
			// The size is computed once and cached in memoizedSize, so later calls skip this loop.
			unknownFieldSize = 0;
	
			for (int loopId = 0; loopId < unknownFields.count; loopId++)
			{
			
				ImmutableBytes value = (ImmutableBytes)unknownFields.values[loopId];
				int tag = unknownFields.tags[loopId]; 

				// Each stored field is sized as two one-byte markers, an id tag, the field number
				// from tag >>> 3, a tag for the payload, the payload length and the payload
				// itself; for tag 18 (field 2) with 5 payload bytes this gives 2+1+1+1+1+5 = 11
				// bytes.
				unknownFieldSize += CodedWriter.varintSize(8) * 2;
				unknownFieldSize += CodedWriter.varintSize(16);
				unknownFieldSize += CodedWriter.varintSize(tag >>> 3);
				// From here, tag is reused to hold the payload length.
				tag = value.size();

				unknownFieldSize += CodedWriter.varintSize(24);
				unknownFieldSize += CodedWriter.varintSize(tag);
				unknownFieldSize += tag;
			}
			unknownFields.memoizedSize = unknownFieldSize;
		}
		if (this.hasExtensions)
		{
			this.extensionSchema.extensionsOf(param);
			throw null;
		}
		return unknownFieldSize;
	}

	@Override
	public final void mergeFromStream(T param, FieldReader streamReader, ExtensionLookup extensionRegistryLite)
			throws IOException
	{
		UnknownFieldSchemaBase schema = (UnknownFieldSchemaBase) this.schema;
		ExtensionSchema extensionSchema = (ExtensionSchema) this.extensionSchema;
		schema.getBuilderFromMessage(param);
		if (extensionSchema == null)
		{
			throw null;
		}
		ExtendableMessage extendable = (ExtendableMessage) param;
		throw null;
	}

	@Override
	public final void makeImmutable(T param)
	{
		UnknownFieldSchema schema = (UnknownFieldSchema) this.schema;
		if (schema == null)
		{
			throw null;
		}
		UnknownFields fields = ((LiteMessage) param).unknownFields;
		// Marks the unknown-field store read-only before extensions are handled.
		fields.mutable = false;
		ExtensionSchema<?> extensionSchema = this.extensionSchema;
		if (extensionSchema == null)
		{
			throw null;
		}
		ExtensionSet extensions = ((ExtendableMessage) param).extensions;
		throw null;
	}

	public MessageSchema(UnknownFieldSchemaBase<?, ?> unknownSchema, ExtensionSchema<?> extensionSchema, MessagePrototype factory)
	{
		this.schema = unknownSchema;
		// Extensions are considered present only when the prototype itself is an
		// ExtendableMessage.
		this.hasExtensions = factory instanceof ExtendableMessage;
		if (extensionSchema == null)
		{
			throw null;
		}
		this.extensionSchema = extensionSchema;
		this.factory = factory;
	}
}
