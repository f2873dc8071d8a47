/*
 * Runs a small Box2D scene where a logo drops from its spot and must be tilted back into it.
 * create sizes a camera in world units and places the spot. resetWorld then builds a gravity-free
 * world with a fixture-less dynamic body there. startGame turns gravity on. Once render sees the
 * body fall a full logo height, createBlock adds screen walls, the body's box fixture and a cup
 * under the spot, and after that setX and setY steer gravity. render steps and draws, and it
 * resets and reports a win when the body settles back in the spot.
 */
package com.alvolio.putong.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class BallGame extends ApplicationAdapter implements ContactListener {

    /**
     * Stores the value and reapplies gravity. Before the game starts and the cup exists, the value
     * is kept but not applied.
     */
    public void setX(float x) {
        this.x = x;
        updateWorld();
    }

    public void setY(float y) {
        this.y = y;
        updateWorld();
    }

    public void startGame() {
        //防止滑过落点后重置gravity
        if (!isStartGame)
        {
            isStartGame = true;
            // Cleared so render builds the walls and cup once the body has fallen clear.
            hasCreateBlock = false;
            // The fixed start gravity points down-left at 1.5 × 9.8, i.e. (-14.7, -14.7), so the
            // logo leaves its spot diagonally.
            mWorld.setGravity(new Vector2(-9.8f * 1.5f, -9.8f * 1.5f));
        }

    }

    public void setWinListener(WinListener winListener) {
        this.winListener = winListener;
    }

    public void createBlock() {
        hasCreateBlock = true;

        BodyDef groundRect = new BodyDef();
        groundRect.type = BodyDef.BodyType.StaticBody;
        // The walls form an edge loop around the whole viewport, from (0,0) to (viewportWidth,
        // viewportHeight), which matches the camera centring in render.
        groundBody = mWorld.createBody(groundRect);
        EdgeShape edge = new EdgeShape();
        //设置边界的刚体
        FixtureDef boxShapeDef = new FixtureDef();
        boxShapeDef.shape = edge;
        boxShapeDef.restitution = 0.3f;
        edge.set(new Vector2(0,0), new Vector2(camera.viewportWidth, 0));//下边
        groundBody.createFixture(boxShapeDef);
        edge.set(new Vector2(0, 0), new Vector2(0, camera.viewportHeight));//左边
        groundBody.createFixture(boxShapeDef);
        edge.set(new Vector2(camera.viewportWidth, 0), new Vector2(camera.viewportWidth, camera.viewportHeight));//右边
        groundBody.createFixture(boxShapeDef);
        edge.set(new Vector2(camera.viewportWidth, camera.viewportHeight), new Vector2(0, camera.viewportHeight));//上边
        groundBody.createFixture(boxShapeDef);

        //设置一个包含log的刚体
        PolygonShape rectShape = new PolygonShape();
        // setAsBox takes half-extents, so the box matches the drawn logoW by logoH.
        rectShape.setAsBox(logoW/2, logoH/2);

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = rectShape;
        ballShapeDef.density = 0.0f;//密度
        ballShapeDef.friction = 0;  //摩擦力
        ballShapeDef.restitution = 0.6f;//弹性

        // The body gets its first fixture only here, so until now it collides with nothing.
        body.createFixture(ballShapeDef);

        //设置三个包围起log底部的刚体
        BodyDef wall = new BodyDef();
        wall.type = BodyDef.BodyType.StaticBody;
        EdgeShape edgeShape = new EdgeShape();

        FixtureDef blockFixture = new FixtureDef();
        blockFixture.shape = edgeShape;
        blockFixture.density = 1.0f;//密度
        blockFixture.friction = 1.0f;  //摩擦力
        blockFixture.restitution = 0.6f;//弹性

        Body body2 = mWorld.createBody(wall);
        // Forms a cup under the spot: a floor 1.5 logo widths wide at the spot's bottom (logy -
        // logoH/2), with sides rising to logy. For example, logx 10.8 and logoW 4 put the sides at
        // x 7.8 and 13.8.
        edgeShape.set(new Vector2(logx - logoW/4*3, logy - logoH/2), new Vector2(logx + logoW/4*3, logy - logoH/2));
        body2.createFixture(blockFixture);
        edgeShape.set(new Vector2(logx - logoW/4*3, logy - logoH/2), new Vector2(logx - logoW/4*3, logy));
        body2.createFixture(blockFixture);
        edgeShape.set(new Vector2(logx + logoW/4*3, logy - logoH/2), new Vector2(logx + logoW/4*3, logy));
        body2.createFixture(blockFixture);

    }


    public void updateWorld() {
        if (isStartGame && hasCreateBlock){
            if (mWorld != null && body != null) {
                // Gravity is the stored x and y negated and scaled by 1.5, e.g. x=2, y=9.8 gives
                // (-3, -14.7).
                mWorld.setGravity(new Vector2(-x * 1.5f, -y * 1.5f));
            }
        }
    }


    @Override
    public void create() {
        super.create();
        logo = new Texture("about_putong_logo.png");
        title = new Texture("about_putong_title.png");
        // World units are pixels divided by SCALE. For example, a 1080x1920 screen gives a 21.6 by
        // 38.4 camera, so ratioX and ratioY come back to 50 pixels per unit.
        cameraWidth = Gdx.graphics.getWidth() / SCALE;
        cameraHeight = Gdx.graphics.getHeight() / SCALE;
        ratioX = Gdx.graphics.getWidth() / cameraWidth;
        ratioY = Gdx.graphics.getHeight() / cameraHeight;

        logx = cameraWidth / 2;
        // The spot centre sits mid-width and one sixth below the top, e.g. 38.4 - 6.4 = 32.
        logy = cameraHeight - cameraHeight / 3 / 2;

        // Logo size in world units, e.g. a 200 px wide image gives logoW 4.
        logoW = logo.getWidth() / ratioX;
        logoH = logo.getHeight() / ratioY;

        resetWorld();
    }



    @Override
    public void render() {
        super.render();
        // Waits until the body centre is a full logo height below the spot. The logo is then
        // entirely below the spot's bottom edge, so the cup is built without overlapping it.
        if (body.getPosition().y < logy - logoH && !hasCreateBlock)
        {
            createBlock();
        }
        // Advances physics by the frame time, with 3 velocity and 3 position iterations.
        mWorld.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Centring on half the viewport puts world (0,0) at the bottom-left, where the walls
        // start.
        camera.position.set(camera.viewportWidth/2, camera.viewportHeight /2, 0);
        camera.update();
        if (isStartGame) {
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.setAutoShapeType(true);
            shapeRenderer.begin();
            shapeRenderer.setColor(Color.WHITE);
            shapeRenderer.set(ShapeType.Filled);

            //隐藏起的putong的log
            shapeRenderer.box(logx - logoW / 2, logy - logoH / 2, 0, logoW, logoH, 0);
            shapeRenderer.end();

        }

        // Box2D positions are centres, so the sprite's lower-left corner is offset by half its
        // size; drawn after the box, it covers it.
        float x = body.getPosition().x - logoW / 2;
        float y = body.getPosition().y - logoH / 2;

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(logo, x, y, logoW, logoH);
        batch.end();

        //当小球和原来的动画轨迹重合时，游戏胜利
        if ((int) body.getPosition().x - (int) logx == 0 && (int) body.getPosition().y - (int) logy == 0 && body.getLinearVelocity().y == 0 && isStartGame && hasCreateBlock)
        {
            // Reached only when the centre truncates to the spot's unit cell and vertical speed is
            // exactly 0. For example, x 10.2 and logx 10.8 both give 10. Resetting first leaves a
            // fresh world with gravity off.
            resetWorld();
            winListener.win();
        }
    }


    /***
     * 重置world，清空所有body
     */
    public void resetWorld() {
        if (mWorld != null)
        {
            // Disposing the old world frees all its bodies, walls and cup included, so createBlock
            // can build them again.
            mWorld.dispose();
        }
        hasCreateBlock = false;
        isStartGame = false;
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        // Zero gravity holds the body at the spot until startGame, and the false argument disables
        // body sleeping.
        mWorld = new World(new Vector2(0, 0), false);
        mWorld.setContactListener(this);
        camera = new OrthographicCamera(cameraWidth, cameraHeight);

        //设置小球
        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        ballBodyDef.position.set(logx, logy);
        body = mWorld.createBody(ballBodyDef);
        body.setUserData(true);
    }

    @Override
    public void beginContact(Contact contact) {
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    /**
     * Pixels per world unit.
     */
    final int SCALE = 50;
    World mWorld;
    Body body;
    Texture logo, title;
    Body groundBody;
    SpriteBatch batch;
    ShapeRenderer shapeRenderer;
    OrthographicCamera camera;
    private float logx, logy;
    private float logoW, logoH;
    private float cameraWidth = 0, cameraHeight = 0;
    float ratioX, ratioY;
    /**
     * The last values passed to setX and setY, which updateWorld turns into gravity.
     */
    private float x, y;
    private WinListener winListener;
    private boolean isStartGame;
    private boolean hasCreateBlock;//true当生成了起log的刚体

    /**
     * Called from render after the body settles back in its spot.
     */
    public interface WinListener {
        void win();
    }
}
