/*
 * Builds a libGDX headless environment once, when the class is loaded. It then replaces graphics,
 * input and GL with versions the tests control, so scenes can set up shaders and read a fixed
 * screen size without a window. Before each test a fresh SportsGames is built with spied stubs and
 * create is called, so tests can verify platform calls. Helpers open a level, step frames through
 * render, tap through whatever processor the current scene registered, and read or write private
 * fields by reflection.
 */
package privevel.sportsgames;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;

import privevel.sportsgames.Levels.Level;
import privevel.sportsgames.Levels.LevelChooser;
import privevel.sportsgames.Screens.Scene;
import privevel.sportsgames.desktop.GoogleControllerStub;
import privevel.sportsgames.desktop.PlayServicesStub;

/**
 * Headless harness: a 400 x 640 screen, a mocked GL standing in for the GPU, and an input that
 * keeps the processor a scene registers. Each test starts the game as the launcher does.
 */
public abstract class GameTest {

	/**
	 * Every frame's delta is this fixed step, so frame counts map to time: one second is about 60
	 * renders.
	 */
	protected static final float FRAME = 1 / 60f;

	/**
	 * It is static so the anonymous MockInput in the static block can store into it. It holds the
	 * processor set last, which tap and input use.
	 */
	private static InputProcessor processor;

	protected GoogleController google;
	protected PlayServices play;
	protected SportsGames game;

	static {
		// Starting an application fills Gdx.app, which the stubs log through. The lines that
		// follow overwrite graphics, input and GL.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 400;
			}

			@Override
			public int getHeight() {
				return 640;
			}

			@Override
			public float getDeltaTime() {
				return FRAME;
			}
		};
		// MockInput drops the processor it is given; this override keeps it, so taps reach the
		// current scene.
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// A Mockito GL returns 0 from every int call. Shader and program creation get handle 1
		// instead, and the compile and link status queries write 1 into the buffer's first slot,
		// so shader setup sees success.
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Both fields point at the same mock, so code using either one sees the same GL.
		Gdx.gl = Gdx.gl20 = gl;
	}

	@BeforeEach
	void startGame() {
		// Spies keep the stubs' logging while letting tests verify each call made on them.
		google = spy(new GoogleControllerStub());
		play = spy(new PlayServicesStub());
		game = new SportsGames(google, play);
		// This game is not driven by the headless application, so create here and render in run
		// are called by hand.
		game.create();
	}

	protected static Scene scene() {
		return WorldController.currentScene;
	}

	/** Opens a level at difficulty 0 at the start of a run, as LevelChooser.nextLevel does. */
	protected static <T extends Level> T enter(T level) {
		LevelChooser.start();
		level.setDifficulty(0);
		WorldController.changeScene(level, level.getClass().getSimpleName());
		return level;
	}

	/** Plays the given seconds frame by frame through the game's own render loop. */
	protected void run(float seconds) {
		// Float steps accumulate, so the count can come out one above seconds × 60; run(0.5f)
		// renders about 30 frames.
		for (float t = 0; t < seconds; t += FRAME)
			game.render();
	}

	/** A tap at a point of the 400 x 640 screen, through the registered input processor. */
	protected static void tap(int x, int y) {
		// Down and up land at the same point on pointer 0, button 0, before any frame renders.
		processor.touchDown(x, y, 0, 0);
		processor.touchUp(x, y, 0, 0);
	}

	protected static InputProcessor input() {
		return processor;
	}

	/**
	 * The cast is unchecked: a wrong type argument fails only where the caller uses the result. A
	 * reflection failure becomes an AssertionError and fails the test.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		try {
			return (T) field(o, name).get(o);
		} catch (ReflectionException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (ReflectionException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Only fields declared on the object's runtime class are found, not inherited ones; private
	 * ones are opened.
	 */
	private static Field field(Object o, String name) throws ReflectionException {
		Field f = ClassReflection.getDeclaredField(o.getClass(), name);
		f.setAccessible(true);
		return f;
	}
}
